package app.tv.core.platform.features.model;

/**
 * A live channel of the guide.
 */
public class ChannelData {
    public String id;
    public String name;
    public String type;
    public String mediaId;
    public String mediaAspectRatio;
    public String network;
    public int number;
}
