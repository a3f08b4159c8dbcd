/*
 * Feeds a ViewPager identical inflated pages, defaultPageLimit of them, and records each page
 * fragment by position as the pager instantiates it. The same object serves as the pager's scroll
 * listener: each scroll event rescales every recorded page's view by its distance from the scroll
 * position. The selection and scroll-state callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrira.apple.iphone.iringtonex.iringtones.Activity.iRingtone_MainActivity;
import com.galrira.apple.iphone.iringtonex.iringtones.R;

/**
 * Pages of the home carousel. While the pager scrolls, the page nearest the centre is drawn at
 * full size and the others smaller by their distance from it.
 */
public class SongsPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Written only in instantiateItem and never cleared, so it can hold fragments whose view is
     * gone. getView then returns null, and the scroll loop skips those pages.
     */
    public final SparseArray<Fragment> pages = new SparseArray<>();

    public SongsPagerAdapter(iRingtone_MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.iringtone_page, container, false);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return new PageFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter can hand back an existing fragment here without calling getItem, so
        // recording at this point also covers pages the FragmentManager restored.
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public int getCount() {
        return iRingtone_MainActivity.defaultPageLimit;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int i = 0; i < pages.size(); i++) {
            View view = pages.valueAt(i).getView();
            if (view != null) {
                // The distance is capped at 1 and shrinks a page by up to 30%. For example, page 2
                // while scrolling from page 1 at offset 0.4 is 0.6 away, giving a scale of 0.82.
                // The centred page gets 1, and pages a whole page or more away get 0.7.
                float scale = 1f - 0.3f * Math.min(1f, Math.abs(pages.keyAt(i) - position - positionOffset));
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
