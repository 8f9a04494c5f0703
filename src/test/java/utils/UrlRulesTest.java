/*
 * Checks UrlUtils link cleaning and InstagramUtils file-kind checks on fixed strings, needing no
 * Android runtime.
 */
package utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UrlRulesTest {

    @Test
    public void cleanUrlKeepsFirstLinkWithoutQueryOrFragment() {
        // Only the first link in the text is kept, and its query and fragment are cut while its
        // trailing slash stays.
        assertEquals("https://www.instagram.com/p/Bx1/",
                UrlUtils.cleanUrl("See https://www.instagram.com/p/Bx1/?igshid=abc#c and http://other.example/"));
        assertEquals("http://www.instagram.com/p/Bx2", UrlUtils.cleanUrl("http://www.instagram.com/p/Bx2#top"));
        assertEquals("", UrlUtils.cleanUrl("no link here"));
    }

    @Test
    public void savedFileIsNamedAndKindedByLastPathSegment() {
        // The name is the last path segment without the query, and an uppercase extension still
        // counts as video.
        String name = UrlUtils.fileNameFromUrl("https://cdn.example/v/t51/a_b.MP4?efg=1&oh=2");
        assertEquals("a_b.MP4", name);
        assertTrue(InstagramUtils.isVideoFile(name));
        assertFalse(InstagramUtils.isImageFile(name));
        assertTrue(InstagramUtils.isImageFile("/sdcard/Reposter/20261216_101010_a.jpg"));
    }
}
