/* Stand-in for the JPush push service, as the app's server uses it: notifications and custom messages
 * (JPush's "message": no notification is shown) pushed to an alias (the app sets its alias to the user
 * id), kept in a queue per alias that the JPush stand-in in the app polls (push/poll?alias&after), as
 * JPush's own connection would deliver them. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Push {
    private final List<JsonObject> sent = new ArrayList<>();

    Push(StandinServer server) {
    }

    /** A notification for the alias: its title, its text (alert) and the extras that the app's
     * receiver reads (cn.jpush.android.EXTRA), a JSON object. */
    public void send(String alias, String title, String alert, JsonObject extras) {
        send(alias, title, alert, extras, true);
    }

    /** A notification, or without notice a custom message with the same title, text (message) and
     * extras, which the app's receiver is given and nothing shows. */
    public synchronized void send(String alias, String title, String text, JsonObject extras, boolean notice) {
        JsonObject n = new JsonObject();
        n.addProperty("id", sent.size() + 1);
        n.addProperty("alias", alias);
        n.addProperty("title", title);
        n.addProperty(notice ? "alert" : "message", text);
        n.addProperty("extras", extras.toString());
        sent.add(n);
    }

    /** push/poll?alias&after: the notifications for the alias with an id above after, oldest first;
     * without after (a device that takes the alias now), none, and the id to poll after. */
    synchronized Object poll(StandinServer.Call c) {
        if (Accounts.isEmpty(c.p("after"))) {
            JsonObject now = new JsonObject();
            now.addProperty("last", sent.size());
            return now;
        }
        long after = Long.parseLong(c.p("after"));
        JsonArray list = new JsonArray();
        for (JsonObject n : sent) {
            if (n.get("alias").getAsString().equals(c.p("alias")) && n.get("id").getAsLong() > after) {
                list.add(n);
            }
        }
        return list;
    }
}
