// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no reachable
// registry serves: written from this project's callers only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title that knows where its text lies, so an indicator can wrap the text. */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
