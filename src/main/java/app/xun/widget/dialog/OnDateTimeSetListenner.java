/*
 * Callback that receives a chosen date and time as one Date.
 */
package app.xun.widget.dialog;

import java.util.Date;

public interface OnDateTimeSetListenner {

    void onDateTimeSeted(Date dateTime);

}
