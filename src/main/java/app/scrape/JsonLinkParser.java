/*
 * Turns a JSON reply whose "data" array lists files into SortableItem entries and hands them to
 * the RegexFilter behind callback. Each entry carries the item's "file" as detail and its "label".
 * The list goes through de-duplication, a label filter and a reverse sort before onResult is
 * called with true. Malformed JSON, a missing "data" key and the error callback all end in
 * onFailure instead.
 */
package app.scrape;

import app.download.RegexFilter;
import app.download.sort.SortableItem;

import c.e.f.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLinkParser implements j_2 {
    public final RegexFilter.Filter callback;

    public JsonLinkParser(RegexFilter.Filter filter) {
        this.callback = filter;
    }

    @Override
    public void a(String str) {
        // Stays null unless a "data" array was read in full, and null at the end selects
        // onFailure.
        ArrayList<SortableItem> allLinksFinal = null;
        ArrayList linkList = new ArrayList();
        try {
            JSONObject json = new JSONObject(str);
            if (json.has("data")) {
                JSONArray data = json.getJSONArray("data");
                // fmb source
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    // getString throws JSONException when "file" or "label" is missing, which
                    // discards the whole reply rather than just this entry.
                    String link = item.getString("file");
                    String label = item.getString("label");
                    // skip labels that are already collected
                    Iterator it = linkList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            if (link != null && label != null) {
                                SortableItem sortableItem = new SortableItem();
                                sortableItem.detail = link;
                                sortableItem.tag = "-  [ FMB SERVER ]";
                                sortableItem.label = label;
                                linkList.add(sortableItem);
                            }
                            break;
                        } else if (((SortableItem) it.next()).label.equalsIgnoreCase(label)) {
                            break;
                        }
                    }
                }
                allLinksFinal = linkList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            allLinksFinal = null;
        }
        if (allLinksFinal != null) {
            ArrayList filteredLinks = null;
            // An empty "data" array skips this block, so onResult is called with a null list
            // rather than an empty one.
            if (allLinksFinal.size() > 0) {
                filteredLinks = new ArrayList();
                // keep only labels starting with a digit, or empty labels
                for (SortableItem next : allLinksFinal) {
                    String itemLabel = next.label;
                    // MULTILINE, so a label matching on any one of its lines is kept.
                    // "720p" passes; "HD" does not.
                    Pattern pattern = Pattern.compile("^[0-9][A-Za-z0-9-\\s,]*$", Pattern.MULTILINE);
                    if (!pattern.matcher(itemLabel).find() && !next.label.isEmpty()) {
                    } else {
                        filteredLinks.add(next);
                    }
                }
                // Sorting uses the reverse of SortableItem's natural ordering.
                Collections.sort(filteredLinks, Collections.reverseOrder());
            }
            ((RegexFilter) this.callback).onResult(filteredLinks, true);
            return;
        }
        ((RegexFilter) this.callback).onFailure();
    }



    @Override // c.e.f.j_2
    public void a(c.e.d.a error) {
        ((RegexFilter) this.callback).onFailure();
    }

}
