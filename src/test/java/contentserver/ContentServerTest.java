package contentserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The stand-in computes its answers from the catalogue: two movies give different details, and
 * an unknown id gives empty lists.
 */
public class ContentServerTest {

    static JSONObject detail(String id, String actors) throws Exception {
        String url = ContentServer.startOnce() + "apijoin/apial1.php?detailmovie&channel_id=" + id
                + "&trailerlist=&getactor=" + actors;
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("GTEMPAT");
        }
    }

    static String first(JSONArray list, String key) throws Exception {
        return list.getJSONObject(0).getString(key);
    }

    @Test
    public void answersFollowTheCatalogue() throws Exception {
        JSONObject harbor = detail("1", "Mara%20Quill");
        JSONObject kingdom = detail("6", "Joon%20Baek");

        assertNotEquals(first(harbor.getJSONArray("trailerlist"), "key_yt"),
                first(kingdom.getJSONArray("trailerlist"), "key_yt"));
        assertNotEquals(first(harbor.getJSONArray("getactor"), "urlpict"),
                first(kingdom.getJSONArray("getactor"), "urlpict"));
        assertNotEquals(harbor.getJSONArray("channelid").toString(), kingdom.getJSONArray("channelid").toString());

        JSONObject unknown = detail("999", "Nobody");
        assertEquals(0, unknown.getJSONArray("trailerlist").length());
        assertEquals(0, unknown.getJSONArray("getactor").length());
        assertEquals(0, unknown.getJSONArray("channelid").length());
    }
}
