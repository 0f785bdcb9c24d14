package in.callevel.model.productModel;

/**
 * Named by the product list screen's unused list field; it carries no data.
 */
public class ProductslistMain {
}
