/*
 * Checks SearchHistory against the store value under History_keywords: added words are trimmed and
 * put first, a repeat moves to the front instead of appearing twice, and a stored value that
 * cannot be read returns null and is reset to empty. setUp writes an empty value so each test
 * starts with no history.
 */
package search.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callalin.android.core.config.CallalinConfig;
import kk.KeyValueStore;

/** Recent searches: newest first, trimmed, a repeat moves to the front, a broken store is cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        KeyValueStore.putString("History_keywords", "");
    }

    @Test
    public void keepsRecentSearchesNewestFirst() {
        // Trace: 驾校 gives [驾校]; " 教练 " is trimmed and put first, giving [教练, 驾校]; 驾校 again moves
        // to the front, giving [驾校, 教练].
        SearchHistory.addHistoryKeyword("驾校");
        SearchHistory.addHistoryKeyword(" 教练 ");
        SearchHistory.addHistoryKeyword("驾校");
        assertEquals("[驾校, 教练]", SearchHistory.getHistoryKeywords().toString());
    }

    @Test
    public void brokenHistoryIsCleared() {
        // The stored text is not a list, so reading returns null and overwrites the stored value
        // with an empty string.
        KeyValueStore.putString("History_keywords", "{not a list");
        assertNull(SearchHistory.getHistoryKeywords());
        assertEquals("", KeyValueStore.getString("History_keywords"));
    }
}
