/*
 * Models a channel and builds lists of channels from HTML search-result markup.
 * getChannelListFromHtml uses Jsoup to parse up to ten channel tiles into beans. It then filters
 * them by subscriber count, using the verified beans as the reference. Beans cross process
 * boundaries as Parcelables, so writeToParcel and the Parcel constructor must keep the same field
 * order. Equality and hashing use only channelId, while compareTo orders beans by the uppercase
 * first letter of title.
 */
package com.example.playernew.free.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ChannelBean implements Parcelable, Comparable {
    public static final Creator<ChannelBean> CREATOR = new Parcelable.Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel source) {
            return new ChannelBean(source);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };
    /**
     * Shared placeholder built with the private constructor, so every field keeps its default:
     * null strings, zero counts and false.
     */
    public static final ChannelBean EMPTY_CHANNEL = new ChannelBean();
    /**
     * Mutable static flag that is copied into the verified field of tiles parsed on the fallback
     * branch of getChannelListFromHtml.
     */
    public static boolean defaultVerified;
    public String channelId;
    public String title;
    public String localize;
    public String thumbUrl;
    public long subscribe;
    /**
     * A value of -1 marks an unknown count, as set by the three-argument constructor and by
     * fallback tiles.
     */
    public int videoCount;
    public boolean verified;

    private ChannelBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * shift every later value. The verified flag travels as one byte, where nonzero means true.
     */
    protected ChannelBean(Parcel in) {
        this.channelId = in.readString();
        this.title = in.readString();
        this.localize = in.readString();
        this.videoCount = in.readInt();
        this.thumbUrl = in.readString();
        this.subscribe = in.readLong();
        this.verified = in.readByte() != 0;
    }

    /**
     * Defaults to zero subscribers and not verified.
     */
    public ChannelBean(@NonNull String id, String name, int videoCount, String thumbUrl) {
        this(id, name, videoCount, thumbUrl, 0, false);
    }

    public ChannelBean(@NonNull String id, String name, int videoCount, String thumbUrl, long subscribe, boolean verified) {
        this.channelId = id;
        this.title = name;
        this.videoCount = videoCount;
        this.thumbUrl = thumbUrl;
        this.subscribe = subscribe;
        this.verified = verified;
    }

    /**
     * Also passes -1 as the video count, marking it unknown.
     */
    public ChannelBean(@NonNull String id, String name, String thumbUrl) {
        this(id, name, -1, thumbUrl, 0, false);
    }

    public static List<ChannelBean> getChannelListFromHtml(String html) {
        final List<ChannelBean> beans = new ArrayList<>();

        Document document = Jsoup.parse(html);

        final Elements channels = document.getElementsByClass("yt-lockup yt-lockup-tile yt-lockup-channel vve-check clearfix yt-uix-tile");

        // Only the first ten matching tiles are parsed.
        final int iconCount = Math.min(channels.size(), 10);

        // Set by each fully parsed tile; the other tiles get -1, an unknown count.
        int videoCount = 0;

        for (int i = 0; i < iconCount; i++) {
            // Any exception on a tile, such as a missing element or a digit string too long to
            // parse, is caught below, and only that tile is dropped.
            try {
                Element channel = channels.get(i);
                Element icon = channel.getElementsByTag("img").first();
                String url = icon.attr("src");
                String dataThumb = icon.attr("data-thumb");
                // A full parse happens only when src ends in .gif and data-thumb holds an https:
                // URL; that data-thumb URL becomes the thumbnail.
                if (url.endsWith(".gif") && dataThumb.startsWith("https:")) {
                    final Elements countList = channel.getElementsByClass("yt-lockup-meta-info");

                    final boolean empty = countList.isEmpty();

                    if (empty) {
                        videoCount = -1;
                    } else {
                        String countStr = countList.get(0).text();
                        // Keeps only digits, so "1,234 videos" becomes "1234"; text with no digits
                        // at all gives 0.
                        countStr = countStr.replaceAll("[^0-9]", "").trim();
                        if (TextUtils.isEmpty(countStr)) {
                            countStr = "0";
                        }
                        videoCount = Integer.parseInt(countStr);
                    }

                    // The channel id is the data-channel-external-id attribute of the first
                    // subscribe button; get(0) throws when there is none, which drops the tile.
                    final String channelId = channel.getElementsByClass("yt-uix-button yt-uix-button-size-default yt-uix-button-subscribe-unbranded yt-uix-button-has-icon no-icon-markup yt-uix-subscription-button yt-can-buffer yt-uix-servicelink vve-check").get(0).attr("data-channel-external-id");
                    final String title = channel.getElementsByClass("yt-lockup-title").first().getElementsByTag("a").first().attr("title");
                    // The bean counts as verified when the title link contains a badge element.
                    final boolean verified = !channel.getElementsByClass("yt-lockup-title").first().getElementsByTag("a").first().getElementsByClass("qualified-channel-title-badge").isEmpty();
                    String subscribeStr = "0";
                    final Elements subscribeword = channel.getElementsByClass("yt-subscription-button-subscriber-count-unbranded-horizontal");
                    if (!subscribeword.isEmpty()) {
                        // Reads the digits of the title attribute, so "12,500" gives 12500; the
                        // count stays 0 when the element is missing or has no digits.
                        String temp = subscribeword.get(0).attr("title").replaceAll("[^0-9]", "").trim();
                        if (!TextUtils.isEmpty(temp)) {
                            subscribeStr = temp;
                        }
                    }
                    final long subscribe = Long.parseLong(subscribeStr);
                    beans.add(new ChannelBean(channelId, title, videoCount, dataThumb, subscribe, verified));
                } else {
                    // Builds an absolute thumbnail URL: a .gif src is replaced by data-thumb with
                    // https: prefixed, and any other src that lacks https: gets it prefixed.
                    if (url.endsWith(".gif")) {
                        url = "https:" + dataThumb;
                    } else if (!url.startsWith("https:")) {
                        url = "https:" + url;
                    }

                    // subscriber count and badge are not read here
                    final String channelId = channel.getElementsByClass("yt-uix-button yt-uix-button-size-default yt-uix-button-subscribe-unbranded yt-uix-button-has-icon no-icon-markup yt-uix-subscription-button yt-can-buffer yt-uix-servicelink vve-check").get(0).attr("data-channel-external-id");
                    final String title = channel.getElementsByClass("yt-lockup-title").first().getElementsByTag("a").first().attr("title");
                    // Stores an unknown count (-1) and zero subscribers, and takes verified from
                    // defaultVerified.
                    beans.add(new ChannelBean(channelId, title, -1, url, 0, defaultVerified));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The threshold ends up as the smallest subscriber count above 100 among verified beans,
        // with a floor of 100. While the threshold is 100, each verified bean sets it to
        // max(subscribe, 100). After that, only a verified count above 100 can lower it. Example:
        // verified counts 50, 5000 and 300 give 100, then 5000, then 300.
        long subscribeThreshold = 100;
        boolean hasVerified = false;
        for (ChannelBean artist : beans) {
            if (artist.verified) {
                if (subscribeThreshold <= 100) {
                    subscribeThreshold = Math.max(artist.subscribe, 100);
                } else if (artist.subscribe > 100) {
                    subscribeThreshold = Math.min(subscribeThreshold, artist.subscribe);
                }
                hasVerified = true;
            }
        }

        // With no verified bean, only the first two beans are checked, and each is kept when it
        // has at least 100 subscribers; every other bean is dropped.
        if (!hasVerified && !beans.isEmpty()) {
            List<ChannelBean> sub100 = new ArrayList<>();

            final int length = Math.min(beans.size(), 2);

            for (int i = 0; i < length; i++) {
                ChannelBean artist = beans.get(i);
                if (artist.subscribe >= 100) {
                    sub100.add(artist);
                }
            }
            beans.clear();
            beans.addAll(sub100);
        } else if (hasVerified) {
            // With a verified bean present, every bean below the threshold is removed, verified or
            // not. Removing through the iterator avoids a ConcurrentModificationException.
            for (Iterator<ChannelBean> iterator = beans.iterator(); iterator.hasNext(); ) {
                ChannelBean artist = iterator.next();
                if (artist.subscribe < subscribeThreshold) {
                    iterator.remove();
                }
            }
        }


        return beans;
    }

    /**
     * A non-ChannelBean argument always gives -1. Only first letters are compared, so "Abba" and
     * "Avicii" compare equal. "#" sorts after every letter, and letters are compared with a
     * US-locale Collator.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if (!(o instanceof ChannelBean)) {
            return -1;
        }

        String firstLetter = getFirstLetter();

        String otherFirstLetter = ((ChannelBean) o).getFirstLetter();

        if (firstLetter.equals("#") && otherFirstLetter.equals("#")) {
            return 0;
        } else if (firstLetter.equals("#")) {
            return 1;
        } else if (otherFirstLetter.equals("#")) {
            return -1;
        } else {
            return Collator.getInstance(Locale.US).compare(firstLetter, otherFirstLetter);
        }
    }

    /**
     * Matches on channelId alone; a null id on either side makes beans unequal, even to each
     * other. Arguments of other types fall back to identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ChannelBean)) {
            return super.equals(obj);
        }

        final String target = ((ChannelBean) obj).channelId;

        return target != null && channelId != null && channelId.equals(target);
    }

    /**
     * Returns the uppercase first character when it is an ASCII letter, so "abba" gives "A";
     * digits, symbols and non-ASCII letters give "#".
     */
    public String getFirstLetter() {
        char firstChar = title.charAt(0);
        if ((firstChar >= 'a' && firstChar <= 'z') || (firstChar >= 'A' && firstChar <= 'Z')) {
            return String.valueOf(Character.toUpperCase(firstChar));
        } else {
            return "#";
        }
    }

    /**
     * Consistent with equals because both use only channelId.
     */
    @Override
    public int hashCode() {
        return channelId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelId);
        dest.writeString(this.title);
        dest.writeString(this.localize);
        dest.writeInt(this.videoCount);
        dest.writeString(this.thumbUrl);
        dest.writeLong(this.subscribe);
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
    }
}
