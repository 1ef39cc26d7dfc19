/*
 * Extracts the first URL listed in a "sources: [...]" array from the response text and reports it
 * to the RegexFilter behind callback as one SortableItem labelled "Normal" and tagged as the VDE
 * server. No match ends in onFailure.
 */
package app.scrape;

import app.download.RegexFilter;
import app.download.sort.SortableItem;

import c.e.f.j_2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SourcesLinkParser implements j_2 {
    public final RegexFilter.Filter callback;

    public SourcesLinkParser(RegexFilter.Filter callback) {
        this.callback = callback;
    }

    @Override
    public void a(String response) {
        
        // The lazy group stops at the first closing quote, so "sources: ["a.mp4","b.mp4"]" yields
        // only "a.mp4". The space after the colon is optional.
        Matcher matcher = Pattern.compile("sources: ?\\[\"(.*?)\"", Pattern.MULTILINE).matcher(response);
        ArrayList<SortableItem> linkList = new ArrayList();

        if (matcher.find()) {
            SortableItem sortableItem = new SortableItem();
            sortableItem.label = "Normal";
            sortableItem.tag = "- [ VDE SERVER ]";
            sortableItem.detail = matcher.group(1);
            linkList.add(sortableItem);
        }

        if (linkList.isEmpty()) {
            ((RegexFilter) this.callback).onFailure();
        } else {
            ((RegexFilter) this.callback).onResult(linkList, false);
        }
    }



    @Override // c.e.f.j_2
    public void a(c.e.d.a error) {
        ((RegexFilter) this.callback).onFailure();
    }
}
