package in.callevel.model;

/**
 * A top category of a seller, with its child categories: a category row that the screen can
 * expand.
 */
public class RC_ChildData2 extends RC_ChildData3 {

    // Whether the row is expanded on screen; not part of the reply.
    private transient boolean mSelect;

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }
}
