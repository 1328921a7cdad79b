// Stand-in for the SMS verification SDK (not served by any registry): see README, "Stand-ins".
package cn.smssdk;

public class EventHandler {

    /**
     * event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or RESULT_ERROR; data: a Throwable on
     * error.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
