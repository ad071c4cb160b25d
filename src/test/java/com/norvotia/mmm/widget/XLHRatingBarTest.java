/*
 * Builds an XLHRatingBar directly from an attribute set with numStars 4 and rating 2.5. It then
 * reads the state text that each child star view shows. A rating of 2.5 gives two full stars, one
 * half star and one empty star; setRating(4.2f) fills all four, so a value above the star count
 * shows no extra or partial star.
 */
package com.norvotia.mmm.widget;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.widget.TextView;

import com.rkwl.luxuryhub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XLHRatingBarTest {

    /** The state each star shows, from its own star view. */
    private static String states(XLHRatingBar bar) {
        // The states are joined with single spaces, and the trailing space is trimmed off.
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            states.append(((TextView) bar.getChildAt(i).findViewById(R.id.tv_state)).getText()).append(' ');
        }
        return states.toString().trim();
    }

    @Test
    public void theBarTakesItsXmlAttributesAndPaintsEachStar() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.numStars, "4")
                .addAttribute(R.attr.rating, "2.5")
                .build();
        XLHRatingBar bar = new XLHRatingBar(RuntimeEnvironment.getApplication(), attrs);
        // One child view is made per star, so numStars 4 gives four children.
        assertEquals(4, bar.getChildCount());
        assertEquals("full full half none", states(bar));
        bar.setRating(4.2f);
        assertEquals("full full full full", states(bar));
    }
}
