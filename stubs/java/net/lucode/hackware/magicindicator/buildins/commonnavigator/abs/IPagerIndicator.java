// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

import net.lucode.hackware.magicindicator.model.PositionData;

/**
 * The mark drawn at the selected title of a CommonNavigator. Implementations are Views.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Gives the bounds of every title, index by index, after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
