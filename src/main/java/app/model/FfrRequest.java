/*
 * Builds the JSON body for an FFR request, which Gson serializes from the fields marked with
 * Expose. The top level carries vehicle and dealer codes, a problem-resolved flag, the user and
 * two lists: checklist items and flow steps. Each flow step nests its own parameters, attachments
 * and actions, so the payload is a tree filled entirely through setters. Every identifier is a
 * String, so numeric ids must be converted by the caller.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FfrRequest {

    @Expose
    @SerializedName("ffrchecklist")
    private List<FfrChecklistItem> ffrChecklistList;

    @Expose
    @SerializedName("ffrflowstep")
    private List<FfrFlowStep> ffrFlowStep;

    /**
     * Model, variant, dealer and contact codes are sent as plain strings with no format check in
     * this class.
     */
    @Expose
    @SerializedName("modelcode")
    private String modelCode;

    @Expose
    @SerializedName("variantcode")
    private String variantCode;

    @Expose
    @SerializedName("dealercode")
    private String dealerCode;

    @Expose
    @SerializedName("contactcode")
    private String contactCode;

    @Expose
    @SerializedName("pcodeid")
    private String pcodeId;

    /**
     * Boxed Boolean: left null, it is dropped from the output under Gson's default settings, which
     * differs from sending false.
     */
    @Expose
    @SerializedName("isproblemresolved")
    private Boolean isProblemResolved;

    @Expose
    @SerializedName("vin")
    private String vin;

    @Expose
    @SerializedName("symptomid")
    private String symptomId;

    /**
     * Written under the user key; like the other strings, it is omitted when null.
     */
    @Expose
    @SerializedName("user")
    private String user;

    public void setContactCode(String contactCode) {
        this.contactCode = contactCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    /**
     * Setters keep the passed list reference, so later edits to that list still show in the
     * serialized body.
     */
    public void setFfrChecklistList(List<FfrChecklistItem> ffrChecklistList) {
        this.ffrChecklistList = ffrChecklistList;
    }

    public void setFfrFlowStep(List<FfrFlowStep> ffrFlowStep) {
        this.ffrFlowStep = ffrFlowStep;
    }

    public void setIsProblemResolved(Boolean isProblemResolved) {
        this.isProblemResolved = isProblemResolved;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setPcodeId(String pcodeId) {
        this.pcodeId = pcodeId;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVariantCode(String variantCode) {
        this.variantCode = variantCode;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * One step of the flow: a step id, free-text comments, and three nested lists of parameters,
     * attachments and actions, each built separately and attached through its setter.
     */
    public static class FfrFlowStep {

        @Expose
        @SerializedName("stepid")
        private String stepId;

        @Expose
        @SerializedName("ffrflowstepparameter")
        private List<FfrParameter> ffrFlowStepParameter;

        /**
         * The Java name starts with fF, so the matching setter is setFFrFlowStepAttachment; the
         * JSON key stays all lower case.
         */
        @Expose
        @SerializedName("ffrflowstepattachment")
        private List<FfrAttachment> fFrFlowStepAttachment;

        @Expose
        @SerializedName("ffrflowaction")
        private List<FfrAction> ffrFlowAction;

        @Expose
        @SerializedName("comments")
        private String comments;

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setFfrFlowAction(List<FfrAction> ffrFlowAction) {
            this.ffrFlowAction = ffrFlowAction;
        }

        public void setFfrFlowStepParameter(List<FfrParameter> ffrFlowStepParameter) {
            this.ffrFlowStepParameter = ffrFlowStepParameter;
        }

        public void setStepId(String stepId) {
            this.stepId = stepId;
        }

        public void setFFrFlowStepAttachment(List<FfrAttachment> fFrFlowStepAttachment) {
            this.fFrFlowStepAttachment = fFrFlowStepAttachment;
        }
    }

    /**
     * A labelled value on a flow step, identified by parameterid.
     */
    public static class FfrParameter {

        @Expose
        @SerializedName("parameterlabel")
        private String parameterLabel;

        @Expose
        @SerializedName("parametervalue")
        private String parameterValue;

        @Expose
        @SerializedName("parameterid")
        private String parameterId;

        public void setParameterId(String parameterId) {
            this.parameterId = parameterId;
        }

        public void setParameterLabel(String parameterLabel) {
            this.parameterLabel = parameterLabel;
        }

        public void setParameterValue(String parameterValue) {
            this.parameterValue = parameterValue;
        }
    }

    /**
     * Describes a file linked to a flow step by path, name and type strings.
     */
    public static class FfrAttachment {

        @Expose
        @SerializedName("attachmentpath")
        private String attachmentPath;

        @Expose
        @SerializedName("filename")
        private String fileName;

        @Expose
        @SerializedName("attachmenttype")
        private String attachmentType;

        public void setAttachmentPath(String attachmentPath) {
            this.attachmentPath = attachmentPath;
        }

        public void setAttachmentType(String attachmentType) {
            this.attachmentType = attachmentType;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }

    /**
     * An action on a step, with separate values for the yes and no outcomes.
     */
    public static class FfrAction {

        @Expose
        @SerializedName("actionid")
        private String actionId;

        @Expose
        @SerializedName("yesparametervalue")
        private String yesParameterValue;

        @Expose
        @SerializedName("noparametervalue")
        private String noParameterValue;

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setNoParameterValue(String noParameterValue) {
            this.noParameterValue = noParameterValue;
        }

        public void setYesParameterValue(String yesParameterValue) {
            this.yesParameterValue = yesParameterValue;
        }
    }

    /**
     * A top-level checklist answer: a checklist id paired with its parameter value.
     */
    public static class FfrChecklistItem {
        @Expose
        @SerializedName("checklistid")
        private String checkListId;

        @Expose
        @SerializedName("parametervalue")
        private String parameterValue;

        public void setCheckListId(String checkListId) {
            this.checkListId = checkListId;
        }

        public void setParameterValue(String parameterValue) {
            this.parameterValue = parameterValue;
        }
    }
}
