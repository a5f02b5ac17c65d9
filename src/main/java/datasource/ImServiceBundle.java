/*
 * Pairs a MsgService with a MsgServiceObserve so both can be handed around as one value. Both
 * fields are final and set once, and create only calls the constructor.
 */
package datasource;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public class ImServiceBundle {
    public final MsgService msgService;
    public final MsgServiceObserve msgServiceObserve;

    public ImServiceBundle(MsgService msgService, MsgServiceObserve msgServiceObserve) {
        this.msgService = msgService;
        this.msgServiceObserve = msgServiceObserve;
    }

    public static ImServiceBundle create(MsgService msgService, MsgServiceObserve msgServiceObserve) {
        return new ImServiceBundle(msgService, msgServiceObserve);
    }
}
