/*
 * Tests for UnityPluginUtils that check an AES round trip, the conversion of a Bundle to JSON,
 * message sending to Unity, and the retention events that startStat sends. startStat reads
 * first_open_time from SpUtils and compares it with DateUtils' midnight. It reports through the
 * AppLog and SolarEngine stubs, whose log lines sentEvents collects in order.
 */
package com.talnenix.unitybridge.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.jp.commonsdk.base.utils.SpUtils;
import com.talnenix.tools.DateUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginUtilsTest {

    @Test
    public void encryptedDataDecryptsWithTheKeyAndARefusedKeyGivesEmpty() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        String encrypted = UnityPluginUtils.encryptData("0123456789abcdef", "{\"coins\":10}");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Decrypting with the same 16 key bytes as both AES-128 key and CBC IV succeeds only if
        // encryptData also used the key as its IV.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        // encryptData is expected to return the ciphertext as Base64 without line breaks.
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        assertEquals("{\"coins\":10}", new String(plain, StandardCharsets.UTF_8));
        // A 5-byte key is not a valid AES key length (16, 24 or 32 bytes), and encryptData reports
        // this by returning an empty string rather than throwing.
        assertEquals("", UnityPluginUtils.encryptData("short", "data"));
    }

    @Test
    public void bundleBecomesJson() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("name", "level1");
        bundle.putInt("score", 42);

        JSONObject json = new JSONObject(UnityPluginUtils.boundToString(bundle));
        // Each Bundle key becomes exactly one JSON member, with no extra members.
        assertEquals(2, json.length());
        assertEquals("level1", json.getString("name"));
        assertEquals(42, json.getInt("score"));
    }

    @Test
    public void messageReachesUnity() {
        UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "OnReward", "ok");

        assertEquals("UnitySendMessage TalneNixAdverManager.OnReward(ok)",
                ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
    }

    private static List<String> sentEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Entries under any other tag, such as UnityPlayer, are skipped, so only analytics
            // events are compared.
            if (item.tag.equals("AppLog") || item.tag.equals("SolarEngine")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    private static void openAfterDays(Context context, long today, int days) {
        // The long arithmetic matters past 24 days: 25 days is 2,160,000,000 ms, which overflows
        // an int.
        SpUtils.setParam(context, "first_open_time", today - days * 24L * 60 * 60 * 1000);
        UnityPluginUtils.startStat(context);
    }

    @Test
    public void retentionEventsAreSentOnceOnTheSecondAndThirdDay() {
        Context context = RuntimeEnvironment.getApplication();
        long today = DateUtils.INSTANCE.getTodayMillis();

        UnityPluginUtils.startStat(context);
        // On a first launch, today's midnight is stored and no event is sent.
        assertEquals(today, SpUtils.getLongValueFromSP(context, "first_open_time"));
        assertEquals(List.of(), sentEvents());

        openAfterDays(context, today, 1);
        // The second call on day one sends nothing more, and each event goes first to AppLog and
        // then to SolarEngine with null properties.
        openAfterDays(context, today, 1);
        List<String> nextDay = List.of("onEventV3 Next_day_ad", "track Next_day_ad null");
        assertEquals(nextDay, sentEvents());

        openAfterDays(context, today, 2);
        // Rewriting first_open_time does not make an event repeat: day two twice gives one
        // 3day_advertisement pair, and day five adds nothing.
        openAfterDays(context, today, 2);
        openAfterDays(context, today, 5);
        assertEquals(List.of(nextDay.get(0), nextDay.get(1),
                "onEventV3 3day_advertisement", "track 3day_advertisement null"), sentEvents());
    }

    @Test
    public void theDayAfterTheClocksGoForwardIsTheSecondDay() {
        Context context = RuntimeEnvironment.getApplication();
        // yesterday's midnight was 23 hours before today's when the clocks went forward overnight
        SpUtils.setParam(context, "first_open_time",
                DateUtils.INSTANCE.getTodayMillis() - 23 * 60 * 60 * 1000L);
        // 23 hours is 82,800,000 ms, which is less than one 86,400,000 ms day, yet it must still
        // count as the second day, so plain division of the millisecond gap would fail here.
        UnityPluginUtils.startStat(context);
        assertEquals(List.of("onEventV3 Next_day_ad", "track Next_day_ad null"), sentEvents());
    }
}
