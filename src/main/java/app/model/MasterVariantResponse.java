/*
 * Gson model of the model and variant master-data reply. The message and statuscode keys sit at
 * the top level, and the response object is read into Data. Data has no SerializedName, so its
 * keys are spelled like its fields. It holds three Variant lists, a DealerModel list, SupportReply
 * items, and three single objects: the sync date, the blob config and the help config.
 */
package app.model;

import java.util.List;

import com.velvetia.mcdnt.model.db.master.BlobConfig;
import com.velvetia.mcdnt.model.db.master.DealerModel;
import com.velvetia.mcdnt.model.db.master.HelpConfig;
import com.velvetia.mcdnt.model.db.master.ModelSyncDate;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parsed model and variant master data. getData() is null when the response key is missing; each
 * list is null when its key is missing.
 */
public class MasterVariantResponse {

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A missing key gives 0, the int default.
     */
    @Expose
    @SerializedName("statuscode")
    private int statusCode;

    @Expose
    @SerializedName("response")
    private Data data;

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @Expose
        private List<Variant> variants;

        /**
         * A list of DealerModel items read from the configList key.
         */
        @Expose
        private List<DealerModel> configList;

        /**
         * These single objects are null when their key is absent, unlike an empty list.
         */
        @Expose
        private ModelSyncDate modelSyncDate;

        @Expose
        private BlobConfig blobConfig;

        @Expose
        private HelpConfig helpConfig;

        /**
         * SupportReply items read from the supportMessages key.
         */
        @Expose
        private List<SupportReply> supportMessages;

        /** Variants changed on the server since the last sync. */
        @Expose
        private List<Variant> variantStatuses;

        /**
         * This Variant list is read from its own key, separately from variants and
         * variantStatuses. The same variant may appear in more than one list.
         */
        @Expose
        private List<Variant> completedVariantStatuses;

        public List<Variant> getVariants() {
            return variants;
        }

        public List<DealerModel> getConfigList() {
            return configList;
        }

        public ModelSyncDate getModelSyncDate() {
            return modelSyncDate;
        }

        public BlobConfig getBlobConfig() {
            return blobConfig;
        }

        public HelpConfig getHelpConfig() {
            return helpConfig;
        }

        public List<SupportReply> getSupportMessages() {
            return supportMessages;
        }

        public List<Variant> getVariantStatuses() {
            return variantStatuses;
        }

        public List<Variant> getCompletedVariantStatuses() {
            return completedVariantStatuses;
        }
    }
}
