// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator hosts: it receives the pager events the indicator is given.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Re-reads the data the navigator shows. */
    void notifyDataSetChanged();
}
