package callbacks;

import app.expression.BillingHandler;

import java.util.List;

/**
 * The app's own listener. Kind 13: the product details arrived; they become the calculator's
 * purchaseList, the product the remove-ads key buys.
 */
public final class ListCallback implements D0.k_2.ProductsListener {

    public final Object owner;
    public final int kind;

    public ListCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void z(List list) {
        switch (kind) {
            case 13:
                ((BillingHandler) owner).calculator.purchaseList = list;
                break;
        }
    }
}
