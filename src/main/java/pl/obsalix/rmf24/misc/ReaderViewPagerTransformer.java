/*
 * Animates ViewPager swipes: in SLIDE_OVER mode the page leaving to the left stays in place,
 * shrinking and fading, while the next page slides over it.
 */
package pl.obsalix.rmf24.misc;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Przejscia miedzy stronami ViewPagera.
 */
public class ReaderViewPagerTransformer implements ViewPager.PageTransformer {

    public enum TransformType {
        /**
         * Nastepna strona nasuwa sie na poprzednia, ktora zostaje w miejscu i lekko sie zmniejsza.
         */
        SLIDE_OVER
    }

    private static final float MIN_SCALE = 0.85f;

    private final TransformType _type;

    public ReaderViewPagerTransformer(TransformType type) {
        _type = type;
    }

    @Override
    public void transformPage(View page, float position) {
        if (_type == TransformType.SLIDE_OVER && position < 0 && position > -1) {
            // Positions between -1 and 0 belong to the page leaving to the left. At -0.5: scale
            // 0.85 + 0.15 × 0.5 = 0.925, alpha 0.5, and a half-width translation that cancels the
            // pager's own scroll.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 + position);
            page.setTranslationX(-position * page.getWidth());
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 + position);
        } else {
            // Every other page is reset, because views keep these properties when they move to
            // another position.
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1);
        }
    }
}
