/*
 * Static helpers that each do one small step: scaling arithmetic, layout inflation, string and
 * StringBuilder concatenation, and logging or storing a built string. None of them keeps state.
 * The methods that take a builder append to it, so they change the caller's builder. The capacity
 * arguments only pre-size a new StringBuilder and never limit its length.
 */
package app.util;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.sdk.c.b;
import com.applovin.impl.sdk.w;
import com.google.android.gms.measurement.internal.zzgk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Shifts val by sub, then scales and offsets: val 5, sub 2, scale 3 and offset 1 give
     * (5-2)*3+1 = 10.
     */
    public static float scaleOffset(float val, float sub, float scale, float offset) {
        return (val - sub) * scale + offset;
    }

    /**
     * Same shape as scaleOffset but in int arithmetic, so a large product wraps around on overflow
     * instead of failing.
     */
    public static int scaleOffsetInt(int hash, int code, int multiplier, int offset) {
        return (hash + code) * multiplier + offset;
    }

    /**
     * A null string throws NullPointerException; with base 1 and multiplier 31, a string that
     * hashes to 2 gives (2+1)*31 = 93.
     */
    public static int hashScaled(String s, int base, int multiplier) {
        return (s.hashCode() + base) * multiplier;
    }

    /**
     * The inflater comes from the parent's context, but the layout is inflated into root, which
     * may differ from parent.
     */
    public static View inflateLayout(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutRes, root, attachToRoot);
    }

    /**
     * The duration is converted to milliseconds before it is passed with the key, so 2 SECONDS
     * becomes 2000.
     */
    public static b timedParam(TimeUnit unit, long duration, String key) {
        return b.a(key, unit.toMillis(duration));
    }

    public static String buildString(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String buildConcat(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    /**
     * Appends the view, its adapter, its layout manager and its context, then returns the full
     * text, so the appended part stays in the caller's builder.
     */
    public static String appendExceptionLabel(RecyclerView view, StringBuilder parts) {
        parts.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return parts.toString();
    }

    public static String concatInt(String head, int tail) {
        return head + tail;
    }

    public static String concatIntSuffix(String head, int tail, String suffix) {
        return head + tail + suffix;
    }

    public static String concatIntPair(String head, int middle, String mid2, int tail) {
        return head + middle + mid2 + tail;
    }

    public static String concatLong(String head, long tail) {
        return head + tail;
    }

    /**
     * A null Uri is appended as the text "null" instead of throwing.
     */
    public static String concatUri(String head, Uri tail) {
        return head + tail;
    }

    public static String concatFragment(String head, Fragment tail, String tail2) {
        return head + tail + tail2;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendIntAndString(StringBuilder parts, int num, String text) {
        parts.append(num);
        parts.append(text);
        return parts.toString();
    }

    /**
     * Appends in order and returns the builder's whole content, including anything it held before
     * the call.
     */
    public static String appendTwo(StringBuilder parts, String a, String b) {
        parts.append(a);
        parts.append(b);
        return parts.toString();
    }

    public static String appendThree(StringBuilder parts, String a, String b, String c) {
        parts.append(a);
        parts.append(b);
        parts.append(c);
        return parts.toString();
    }

    public static String appendFour(StringBuilder parts, String a, String b, String c, String d) {
        parts.append(a);
        parts.append(b);
        parts.append(c);
        parts.append(d);
        return parts.toString();
    }

    public static StringBuilder buildMixed(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder buildFour(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static StringBuilder buildFiveParts(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Copies the map first, so later changes to the given map don't show through the returned
     * read-only view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * The message is built before logging; tag comes last in the arguments but is passed first to
     * Log.w.
     */
    public static void logWarning(int capacity, String prefix, int value, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(prefix).append(value).toString());
    }

    public static void logDebugMessage(zzgk obj, String message) {
        obj.zzay().zzd().zza(message);
    }

    public static void putConcatenated(String a, String b, w store, String key) {
        store.b(key, a + b);
    }

    /**
     * Returns nothing, so the caller reads the result from its own builder; a, ':' and b give
     * "a:b".
     */
    public static void appendWithChar(StringBuilder parts, String a, char sep, String b) {
        parts.append(a);
        parts.append(sep);
        parts.append(b);
    }

    /**
     * String.valueOf turns null into the text "null", so a null s counts as length 4 plus delta.
     */
    public static int lengthPlus(String s, int delta) {
        return String.valueOf(s).length() + delta;
    }

    public static String buildMixedString(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static StringBuilder buildMixedBuilder(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder buildPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder buildTriple(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * Appends first, then logs the builder's whole content as a warning under the tag.
     */
    public static void logAppend(StringBuilder parts, String text, String tag) {
        parts.append(text);
        Log.w(tag, parts.toString());
    }

    /**
     * Like appendFour, but leaves reading the result to the caller.
     */
    public static void appendFourVoid(StringBuilder parts, String a, String b, String c, String d) {
        parts.append(a);
        parts.append(b);
        parts.append(c);
        parts.append(d);
    }
}
