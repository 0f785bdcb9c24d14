package in.callevel.utils;

/** The type of WebHomeAdapter's flipper field, which the adapter never sets. */
public class CommonViewFlipper {
}
