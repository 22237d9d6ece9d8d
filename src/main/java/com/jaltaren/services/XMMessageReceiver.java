/*
 * Records what two push SDK callbacks deliver in instance fields. The command-result callback
 * decides which fields to write from the command string and its argument count. The message
 * callback stores the content and then a topic or an alias. Each callback overwrites only the
 * fields it touches, so each field holds the latest value written to it.
 */
package com.jaltaren.services;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.f;
import com.xiaomi.mipush.sdk.h;
import com.xiaomi.mipush.sdk.i;

import java.util.List;

public class XMMessageReceiver extends PushMessageReceiver {
    private String regId;
    private String reason;
    private String note;
    private String content;
    private String topic;
    private String alias;
    private String startTime;
    private String endTime;
    private long resultCode = -1;

    // Command result callback of the push SDK
    @Override
    public final void a(Context context, h message) {
        String command = message.b();
        List<String> arguments = message.c();
        if (arguments != null) {
            // Each branch checks both the command string and the exact argument count, so a known
            // command with the wrong number of arguments stores nothing.
            if ("register".equals(command) && arguments.size() == 1) {
                this.regId = arguments.get(0);
                if (this.regId != null) {
                    // Runs only when the single register argument is non-null.
                    f.e(context, "\u8d2d\u7f8e");
                }
            } else if (("set-alias".equals(command) || "unset-alias".equals(command)) && arguments.size() == 1) {
                this.alias = arguments.get(0);
            } else if ((f.e.equals(command) || f.g.equals(command)) && arguments.size() == 1) {
                this.topic = arguments.get(0);
            } else if ("accept-time".equals(command) && arguments.size() == 2) {
                // Two arguments are stored in order: the first as the start time, the second as
                // the end time.
                this.startTime = arguments.get(0);
                this.endTime = arguments.get(1);
            }
        }
        // Recorded for every command, including unmatched ones and a null argument list.
        this.resultCode = message.e();
        this.reason = message.d();
    }

    // Message callback of the push SDK
    @Override
    public final void a(i message) {
        this.content = message.c();
        // A non-empty topic wins, and the alias is read only when the topic is null or empty; when
        // both are empty, neither field is cleared.
        if (!TextUtils.isEmpty(message.g())) {
            this.topic = message.g();
        } else if (!TextUtils.isEmpty(message.a())) {
            this.alias = message.a();
        }
    }
}
