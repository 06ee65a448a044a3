/*
 * Gson model of the master-data reply. Only the outer field carries a SerializedName. Each
 * MasterData and LogInfo field reads the JSON key spelled exactly like the field, so renaming a
 * field changes the key it reads and leaves the value null or false. Callers get the lists through
 * getMasterData() and then check hasData() and isComplete().
 */
package app.model;

import java.util.List;

import com.velvetia.mcdnt.model.db.master.PCodeModel;
import com.velvetia.mcdnt.model.db.master.PreChecksElectricalModel;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;
import com.velvetia.mcdnt.model.db.master.Step;
import com.velvetia.mcdnt.model.db.master.Symptom;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parsed p-code, symptom, pre-check and step data of one variant in one language. getMasterData()
 * is null when the response key is missing.
 */
public class MasterDataResponse {

    /**
     * Every list below is read from inside this response object.
     */
    @Expose
    @SerializedName("response")
    private MasterData masterData;

    public MasterData getMasterData() {
        return masterData;
    }

    public static class MasterData {

        @Expose
        private List<PCodeModel> pcodes;

        @Expose
        private List<Symptom> symptoms;

        /** Electrical pre-checks. */
        @Expose
        private List<PreChecksElectricalModel> symptomList;

        /** Mechanical pre-checks. */
        @Expose
        private List<PreChecksMechanicalModel> users;

        /**
         * This list of Step items is read from the variantHierarchy key.
         */
        @Expose
        private List<Step> variantHierarchy;

        /**
         * This is null when the logInfo key is absent, so check it before calling getLogDate().
         */
        @Expose
        private LogInfo logInfo;

        /**
         * The key is hasData. A missing key leaves false.
         */
        @Expose
        private boolean hasData;

        /**
         * Gson matches the field name, so the JSON key is isComplete and not complete. A missing
         * key leaves false.
         */
        @Expose
        private boolean isComplete;

        public List<PCodeModel> getPcodes() {
            return pcodes;
        }

        public List<Symptom> getSymptoms() {
            return symptoms;
        }

        public List<PreChecksElectricalModel> getSymptomList() {
            return symptomList;
        }

        public List<PreChecksMechanicalModel> getUsers() {
            return users;
        }

        public List<Step> getVariantHierarchy() {
            return variantHierarchy;
        }

        public LogInfo getLogInfo() {
            return logInfo;
        }

        public boolean hasData() {
            return hasData;
        }

        public boolean isComplete() {
            return isComplete;
        }
    }

    public static class LogInfo {

        /**
         * The date is kept as the server's string, with no parsing or format check.
         */
        @Expose
        private String logDate;

        public String getLogDate() {
            return logDate;
        }
    }
}
