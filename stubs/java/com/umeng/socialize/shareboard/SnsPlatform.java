// Stand-in for the Umeng share SDK (not served by any registry): one button on the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mShowWord;
}
