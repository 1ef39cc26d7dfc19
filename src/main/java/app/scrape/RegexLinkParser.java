/*
 * Pulls the first download link out of an HTML page and reports it to the RegexFilter behind
 * callback as a single SortableItem labelled "Normal", with no tag set. A page with no match, or a
 * call to the error overload, ends in onFailure.
 */
package app.scrape;

import app.download.RegexFilter;
import app.download.sort.SortableItem;

import c.e.f.j_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexLinkParser implements j_2 {
    public final RegexFilter.Filter callback;

    public RegexLinkParser(RegexFilter.Filter filter) {
        this.callback = filter;
    }

    @Override
    public void a(String str) {
        // Expects the attribute, then a newline, then a line containing href. The group stops at
        // the href's closing quote.
        Matcher sourceM = Pattern.compile("aria-label=\"Download file\"\\n.+href=\"([^\"]*)\"").matcher(str);
        if (sourceM.find()) {
            ArrayList linkArray = new ArrayList();
            String filterSourceM = sourceM.group(1);
            // The list is new and empty here, so the loop ends on its first check and the found
            // href is always added, giving exactly one item. An empty href yields an empty detail.
            Iterator it = linkArray.iterator();
            while (true) {
                if (!it.hasNext()) {
                    if (filterSourceM != null) {
                        SortableItem sortableItem = new SortableItem();
                        sortableItem.detail = filterSourceM;
                        sortableItem.label = "Normal";
                        linkArray.add(sortableItem);
                    }
                    break;
                }
                if (((SortableItem) it.next()).label.equalsIgnoreCase("Normal")) {
                    break;
                }
            }
            ((RegexFilter) this.callback).onResult(linkArray, false);
            return;
        }
        ((RegexFilter) callback).onFailure();
    }

    @Override
    public void a(c.e.d.a error) {
        ((RegexFilter) callback).onFailure();
    }
}
