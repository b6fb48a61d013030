package raldetor.halloween.wallpaper.models;

import raldetor.halloween.wallpaper.models.firebase.ImageModel;

/**
 * One row of the home grid.
 */
public class ConvertHomeModel {
    private final ImageModel mImageModel;

    private ConvertHomeModel(Builder builder) {
        this.mImageModel = builder.mImageModel;
    }

    public ImageModel getImageModel() {
        return mImageModel;
    }

    public static class Builder {
        private ImageModel mImageModel;

        public Builder withImageModel(ImageModel imageModel) {
            this.mImageModel = imageModel;
            return this;
        }

        public ConvertHomeModel build() {
            return new ConvertHomeModel(this);
        }
    }
}
