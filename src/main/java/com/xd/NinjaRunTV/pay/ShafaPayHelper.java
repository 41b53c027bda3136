/*
 * Starts a purchase through the XMX pay SDK and relays its asynchronous status codes to native
 * game code through NinjaRunJNI. pay packs the user, item and channel into JSON custom data, fills
 * a PayInfo and registers a callback that turns each SDK status into an order-status report, a pay
 * result, or both.
 */
package com.xd.NinjaRunTV.pay;

import com.xd.NinjaRunTV.GlobalObjectManager;
import com.xd.NinjaRunTV.NinjaRunJNI;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.XMXPayManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class ShafaPayHelper {

    private static final int ORDER_STATUS_BACK = 0;
    private static final int ORDER_STATUS_SUCCESS = 1;
    private static final int PAY_SUCCESS = 0;
    private static final int PAY_CANCEL = 1;
    private static final int PAY_ERROR = -1;
    private static final String TAG = "ShafaPayHelper";
    private static final String CHANNEL = "channel";
    private static final String USER_ID = "user_id";
    private static final String ITEM_ID = "item_id";

    /**
     * Queues the native pay callback on the Cocos2dx GL thread, so it runs there rather than on
     * the thread that delivers the SDK status.
     */
    private static void doPayCallBack(final int result, final String orderId) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                NinjaRunJNI.payCallBack(result, orderId);
            }
        });
    }

    public static void pay(String userId,String itemId,String productName,String channel,String notifyUrl,int quantity,int price){
        final PayInfo info = new PayInfo();
        JSONObject customdata = new JSONObject();
        // If a put throws, the exception is only printed and the partly filled object is still
        // attached below.
        try {
            customdata.put(USER_ID,userId);
            customdata.put(ITEM_ID,itemId);
            customdata.put(CHANNEL, channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.setCustomData(customdata);
        info.setNotifyUrl(notifyUrl);
        info.setName(productName);//商品名称。显示到玩家支付页面的名称。如：60钻、6美元等
        info.setQuantity(quantity);//商品数量
        info.setPrice(price);//商品价格
        // The SDK is given the application context from GlobalObjectManager, and pay returns
        // before any status arrives.
        XMXPayManager.getInstance(GlobalObjectManager.getInstance().getGlobalContext().getApplicationContext()).pay(info, new XMXPayManager.PayCallback() {
            @Override
            public void OnStatusCallback(int statusCode, PayInfo payInfo) {
                // The order id stays empty when the SDK passes a null PayInfo.
                String cpOrderId = "";
                if (payInfo != null) {
                    cpOrderId = payInfo.getCallbackOrderID();
                }
                // Status codes reported by the pay SDK
                switch (statusCode) {
                    case 0:
                    case 2:
                    case 4:
                        doPayCallBack(PAY_ERROR, cpOrderId);
                        break;
                    // Order-status reports are called directly on the SDK callback thread, unlike
                    // pay results, which are queued.
                    case 1:
                        NinjaRunJNI.orderStatusBack(ORDER_STATUS_BACK, cpOrderId);
                        break;
                    case 5:
                    case 7:
                        doPayCallBack(PAY_CANCEL, cpOrderId);
                        break;
                    case 6:
                        // The success order status is sent before the success pay result is
                        // queued.
                        NinjaRunJNI.orderStatusBack(ORDER_STATUS_SUCCESS, cpOrderId);
                        doPayCallBack(PAY_SUCCESS, cpOrderId);
                        break;
                    // Codes not listed above are ignored, so neither native callback fires for
                    // them.
                    default:
                        break;

                }
            }
        });
    }
}
