/*
 * Builds the Intent that launches CameraOneActivity by means of a step builder. Each interface
 * exposes one step and returns the interface for the next, so a chain of calls follows a fixed
 * order from withContext to withCompressionQuality. One Builder instance implements every step
 * interface and records the choices in its fields. Once withCompressionQuality returns the
 * concrete Builder, previewMode can be added. build then copies the fields into a Bundle of extras
 * and uses defaults for values left at zero.
 */
package com.dalrovex.capture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CameraIntentBuilder {

    /**
     * The return type is the concrete Builder, so every step method can be called on it directly;
     * the fixed order starts once withContext returns IUser.
     */
    public static Builder builder(){
        return new Builder();
    }
    public interface IContext{
        IUser withContext(Context context);
    }

    /**
     * Each empty step type extends the interface that holds its single method, so a step can be
     * returned without exposing the methods of other steps.
     */
    public interface IUser extends ISpecificUser{ }
    public interface ISpecificUser {
        ITsyncIdStep withUserName(String username);
    }

    public interface ITsyncIdStep extends ITsyncIdDontHave { }
    public interface ITsyncIdDontHave{
        ILogo noTsyncId();
    }

    public interface ILogo{
        ILogoBackgroundSetup withLogo(String logoLink);
    }

    public interface ILogoBackgroundSetup extends ILogo_default_background_color { }
    public interface ILogo_default_background_color{
        IButtonBackgroundSetup withLogo_default_background_color();
    }


    public interface IButtonBackgroundSetup extends IButton_default_background_color { }
    public interface IButton_default_background_color{
        IFlash_on withButton_default_background_color();
    }

    public interface IFlash_on{
        IDescription withFlash_has(boolean flashon);
    }

    public interface IDescription extends INoDescription{ }
    public interface INoDescription{
        INeedDescription provideEmptyDescription();
    }

    /**
     * The description path splits here: needDescription leads to a choice between mandatory and
     * not mandatory, while noNeedDescription leads to provideEmptyIdentifier; both paths end at
     * IBuild.
     */
    public interface INeedDescription extends INeedDescriptionTrue, INeedDescriptionFalse   { }
    public interface INeedDescriptionTrue {
        IIsDescriptionMandatory needDescription();
    }
    public interface INeedDescriptionFalse {
        IIdentifier noNeedDescription();
    }

    public interface IIsDescriptionMandatory extends IIsDescriptionMandatoryTrue, IIsDescriptionMandatoryFalse {    }
    public interface IIsDescriptionMandatoryTrue{
        IBuild descriptionIsMandatory();
    }
    public interface IIsDescriptionMandatoryFalse{
        IBuild descriptionIsNotMandatory();
    }

    public interface IIdentifier extends IProvideEmptyIdentifier { }
    public interface IProvideEmptyIdentifier{
        IBuild provideEmptyIdentifier();
    }

    /**
     * Last step; it returns the concrete Builder, so build and previewMode become available.
     */
    public interface IBuild{
        Builder withCompressionQuality(int compressionQuality);
    }

    public static final class Builder implements
            IUser,
            IFlash_on,
            IButtonBackgroundSetup,
            ILogoBackgroundSetup,
            ILogo,
            IContext,
            ITsyncIdStep,
            IDescription,
            IBuild,
            INeedDescription,
            IIdentifier,
            IIsDescriptionMandatory
    {

        private Context context;
        private String user_name = null;
        private String logo;
        /**
         * Both default to true; noNeedDescription clears needDescription but leaves
         * isDescriptionMandatory true, and that value is still put into the extras.
         */
        private boolean needDescription = true;
        private boolean isDescriptionMandatory = true;
        private int logo_background_color;
        private int button_background_color;
        private boolean flash_on;
        private String tsyncId;
        private String description;
        private String identifier;
        /**
         * previewMode and its three preview strings are set together by previewMode().
         */
        private boolean previewMode = false;
        private String previewImageOriginal = "";
        private String previewDescription = "";
        /**
         * 0 means unset, and build then sends 480.
         */
        private int imageResolution = 0;
        private String previewImageThumbnail = "";
        private boolean shutterSound = false;
        private String confirmationMessage = "";
        /**
         * 0 means unset; build replaces any value outside 1..100 with 80.
         */
        private int compressionQuality =0;
        private int thumbnailResolution;

        /**
         * Private, so instances come only from builder().
         */
        private Builder(){}

        @Override
        public IDescription withFlash_has(boolean flash_on) {
            this.flash_on = flash_on;
            return this;
        }

        /**
         * Returns this without touching logo_background_color, so the colour stays 0 and build
         * leaves out the logo_background key; the button step below works the same way.
         */
        @Override
        public IButtonBackgroundSetup withLogo_default_background_color() {
            return this;
        }

        @Override
        public IFlash_on withButton_default_background_color() {
            return this;
        }

        @Override
        public ILogoBackgroundSetup withLogo(String logoLink) {
            this.logo = logoLink;
            return this;
        }

        @Override
        public IUser withContext(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public ITsyncIdStep withUserName(String user_name) {
            this.user_name = user_name;
            return this;
        }

        @Override
        public IIsDescriptionMandatory needDescription() {
            needDescription = true;
            return this;
        }

        @Override
        public IIdentifier noNeedDescription() {
            needDescription = false;
            return this;
        }

        /**
         * Leaves tsyncId null, so build leaves out tsync_id.
         */
        @Override
        public ILogo noTsyncId() {
            return this;
        }

        /**
         * Not part of the step chain; it can be called on the Builder returned by builder() or
         * withCompressionQuality. Passing null URLs makes build leave out previewImageLink or
         * thumbnailImage.
         */
        public Builder previewMode(String previewImageUrl, String previewThumbnailUrl, String previewDescription) {
            this.previewMode = true;
            this.previewImageOriginal = previewImageUrl;
            this.previewImageThumbnail = previewThumbnailUrl;
            this.previewDescription = previewDescription;
            return this;
        }

        /**
         * Sets description to empty rather than null, so build still adds a description extra
         * holding an empty string.
         */
        @Override
        public INeedDescription provideEmptyDescription() {
            this.description = "";
            return this;
        }

        /**
         * Leaves identifier null, so build leaves out unique_identifier.
         */
        @Override
        public IBuild provideEmptyIdentifier() {
            return this;
        }

        @Override
        public Builder withCompressionQuality(int quality) {
            this.compressionQuality = quality;
            return this;
        }

        /**
         * The context from withContext and the CameraOneActivity class form the explicit target of
         * the Intent.
         */
        public Intent build() {

            Intent intent = new Intent(context, CameraOneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("user_name", user_name);
            bundle.putString("logo", logo);
            bundle.putBoolean("need_description", needDescription);

            bundle.putBoolean("previewMode", previewMode);
            bundle.putString("previewDescription", previewDescription);
            bundle.putBoolean("shutterSound", shutterSound);

            // Colours are added only when non-zero, so the default 0 leaves these keys absent.
            if (logo_background_color != 0) {
                bundle.putInt("logo_background", logo_background_color);
            }

            if (button_background_color != 0) {
                bundle.putInt("button_background", button_background_color);
            }

            bundle.putBoolean("flash_icon_show", flash_on);
            if (tsyncId != null) {
                bundle.putString("tsync_id", tsyncId);
            }
            if (description != null) {
                bundle.putString("description", description);
            }
            if (identifier != null) {
                bundle.putString("unique_identifier", identifier);
            }
            if (previewImageOriginal != null) {
                bundle.putString("previewImageLink", previewImageOriginal);
            }
            if (previewImageThumbnail != null) {
                bundle.putString("thumbnailImage", previewImageThumbnail);
            }

            // An imageResolution of 0 yields captureRes 480; any other value, including a negative
            // one, is passed on unchanged.
            bundle.putInt("captureRes", (imageResolution == 0 ? 480 : imageResolution));

            if (confirmationMessage != null) {
                // The message is trimmed first; its default "" still produces an empty extra.
                bundle.putString("confirmationMessage", confirmationMessage.trim());
            }
            // For example 75 is kept, while 0, -5 or 150 all become 80.
            bundle.putInt("compression_quality", (compressionQuality > 0 && compressionQuality <=100) ?  compressionQuality : 80);
            // Added only for positive values, so the default 0 leaves the key absent.
            if(thumbnailResolution > 0) {
                bundle.putInt("THUMBNAIL_RESOLUTION",thumbnailResolution);
            }
            bundle.putBoolean("is_description_mandatory", isDescriptionMandatory);
            // putExtras copies the bundle's entries into the Intent's extras.
            intent.putExtras(bundle);
            return intent;
        }

        @Override
        public IBuild descriptionIsMandatory() {
            isDescriptionMandatory = true;
            return this;
        }

        @Override
        public IBuild descriptionIsNotMandatory() {
            isDescriptionMandatory = false;
            return this;
        }
    }

}
