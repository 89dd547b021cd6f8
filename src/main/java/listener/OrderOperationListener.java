/*
 * Callbacks from order list rows, each carrying the id of an order or refund.
 */
package listener;

/**
 * 订单列表上的操作，由承载列表的页面执行。
 */
public interface OrderOperationListener {
    void cancelOrder(String orderId);

    void deleteOrder(String orderId);

    void buyAgain(String orderId);

    void cancelRefund(String refundId);
}
