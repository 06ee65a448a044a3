package enums;

/**
 * Kind of a step or action attachment; the JSON "attachmenttype" value and the stored text are its name.
 */
public enum AttachmentType {
    VIDEO,
    PDF,
    IMAGE
}
