/*
 * Builds one RatingView per star by reflection and repaints every star from a rating kept in half
 * steps. The constructor reads numStars, rating and the view class from attributes, falling back
 * on the field defaults. setNumStars rebuilds all the stars, while setRating and touches only
 * repaint them.
 */
package com.norvotia.mmm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.valvalix.xlhratingbar.R$styleable;
import com.valvalix.xlhratingbar.SimpleRatingView;

import java.util.ArrayList;
import java.util.List;

import ratingbar.RatingView;

/**
 * A row of stars showing a rating in half-star steps. While enabled, a touch sets the rating and
 * the listener hears of it. Each star has its own RatingView, of the class named by the
 * ratingViewClass attribute.
 */
public class XLHRatingBar extends LinearLayout {
    private int numStars = 5;
    private float rating;
    private String ratingViewClass = SimpleRatingView.class.getName();
    private final List<RatingView> stars = new ArrayList<>();
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onChangeRating(float rating, int numStars);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.XlHRatingBar);
        numStars = a.getInt(R$styleable.XlHRatingBar_numStars, numStars);
        rating = a.getFloat(R$styleable.XlHRatingBar_rating, rating);
        String viewClass = a.getString(R$styleable.XlHRatingBar_ratingViewClass);
        if (viewClass != null) {
            ratingViewClass = viewClass;
        }
        a.recycle();
        buildStars();
    }

    private void buildStars() {
        removeAllViews();
        stars.clear();
        for (int i = 0; i < numStars; i++) {
            try {
                // The class needs a public no-argument constructor. Any reflective failure becomes
                // an IllegalArgumentException, and a class that is not a RatingView fails the
                // cast.
                RatingView star = (RatingView) Class.forName(ratingViewClass).getDeclaredConstructor().newInstance();
                addView(star.createView(getContext(), i, numStars));
                stars.add(star);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("ratingViewClass " + ratingViewClass, e);
            }
        }
        paint();
    }

    private void paint() {
        for (int i = 0; i < stars.size(); i++) {
            // 2 is a full star, 1 a half star, 0 an empty one. With rating 2.5, stars 0 and 1 get
            // 2, star 2 gets 1 (2.5 >= 2.5), and stars 3 and 4 get 0.
            int state = rating >= i + 1 ? 2 : rating >= i + 0.5f ? 1 : 0;
            stars.get(i).bindRating(state, i, numStars);
        }
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
        buildStars();
    }

    public void setRating(float rating) {
        // Rounds to the nearest half: 3.7 gives 7.4, which rounds to 7 and becomes 3.5. The
        // listener is never called from here.
        this.rating = Math.round(rating * 2) / 2f;
        paint();
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        // Maps the touch x to half stars, rounded up and held between 0.5 and numStars. For
        // example, x 130 on a width of 500 with 5 stars gives ceil(2.6) / 2 = 1.5.
        float stars = Math.max(0.5f, Math.min(numStars, (float) Math.ceil(event.getX() * numStars * 2 / getWidth()) / 2));
        if (stars != rating) {
            setRating(stars);
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onChangeRating(rating, numStars);
            }
        }
        // Returning true keeps the rest of the gesture's move events coming, so dragging keeps
        // changing the rating.
        return true;
    }
}
