/* Stand-in for the phone's radio: the SIMs' numbers are the setting -Dphone=<mobile>[,<mobile>...]; the
 * texts that the stand-in SMS gateway sends to each (the server's sms/inbox) arrive as the radio delivers them, a
 * GSM SMS-DELIVER PDU in an android.provider.Telephony.SMS_RECEIVED broadcast. */
package com.dh.journey.phone;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Radio {
    private final Context context;
    /** The SIMs' numbers; none: no texts reach the phone. */
    public final List<String> numbers = new ArrayList<>();
    private final String server;
    /** The latest text fetched for each number. */
    private final Map<String, Long> last = new HashMap<>();

    public Radio(Context context, String numbers, String server) {
        this.context = context;
        if (numbers != null && !numbers.trim().isEmpty()) {
            this.numbers.addAll(Arrays.asList(numbers.trim().split("\\s*,\\s*")));
        }
        this.server = server;
    }

    /** Fetches the new texts for each of this phone's numbers and delivers them. */
    public void poll() {
        for (String number : numbers) {
            if (server != null) {
                poll(number);
            }
        }
    }

    private void poll(String number) {
        JsonArray texts;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server + "/sms/inbox?mobile="
                    + URLEncoder.encode(number, "UTF-8") + "&after=" + last.getOrDefault(number, 0L)).openConnection();
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                texts = new JsonParser().parse(out.toString("UTF-8")).getAsJsonArray();
            }
        } catch (Exception e) {
            return; // no signal: the texts come with a later poll
        }
        for (JsonElement e : texts) {
            JsonObject sms = e.getAsJsonObject();
            last.put(number, Math.max(last.getOrDefault(number, 0L), sms.get("id").getAsLong()));
            deliver(sms.get("from").getAsString(), sms.get("text").getAsString());
        }
    }

    public void deliver(String from, String text) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(from, text)});
        intent.putExtra("format", "3gpp");
        context.sendBroadcast(intent);
    }

    /** An SMS-DELIVER PDU (3GPP TS 23.040) in UCS-2, without SMSC address; texts up to 70 characters. */
    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(0x00); // no SMSC address
        p.write(0x04); // SMS-DELIVER, no more messages
        p.write(from.length());
        p.write(0x81); // unknown numbering type, ISDN plan
        semiOctets(p, from);
        p.write(0x00); // protocol identifier
        p.write(0x08); // UCS-2
        Calendar t = Calendar.getInstance();
        semiOctets(p, String.format("%02d%02d%02d%02d%02d%02d00", t.get(Calendar.YEAR) % 100,
                t.get(Calendar.MONTH) + 1, t.get(Calendar.DAY_OF_MONTH), t.get(Calendar.HOUR_OF_DAY),
                t.get(Calendar.MINUTE), t.get(Calendar.SECOND)));
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        p.write(body.length);
        p.write(body, 0, body.length);
        return p.toByteArray();
    }

    /** Digits two to an octet, low nibble first, padded with F. */
    private static void semiOctets(ByteArrayOutputStream p, String digits) {
        for (int i = 0; i < digits.length(); i += 2) {
            int lo = digits.charAt(i) - '0';
            int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            p.write(hi << 4 | lo);
        }
    }
}
