package media.picker.model;

import java.io.Serializable;

/**
 * What MediaPickerActivity offers: videos (selectVideo) or else pictures, and whether more than
 * one may be chosen.
 */
public class MediaOptions implements Serializable {
	/**
	 * False by default, so options pick pictures unless selectVideo() is called. Nothing sets it
	 * back.
	 */
	private boolean video;
	private boolean multiSelect;

	public boolean isVideo() {
		return video;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public static class Builder {
		private final MediaOptions options = new MediaOptions();

		public Builder selectVideo() {
			options.video = true;
			return this;
		}

		public Builder setMultiSelect(boolean multiSelect) {
			options.multiSelect = multiSelect;
			return this;
		}

		/**
		 * Returns the builder's own object. Setter calls after build() change options already
		 * built.
		 */
		public MediaOptions build() {
			return options;
		}
	}
}
