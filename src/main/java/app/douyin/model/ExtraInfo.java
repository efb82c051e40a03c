package app.douyin.model;

/**
 * Further details of a parsed media item; MediaInfo keeps a slot for it that nothing fills yet.
 */
public class ExtraInfo {
}
