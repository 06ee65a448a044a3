/*
 * Maps AttachmentType to and from its enum name for greenDAO; null stays null in both directions.
 */
package converter;

import enums.AttachmentType;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores an AttachmentType as its name in a TEXT column.
 */
public class AttachmentTypeConverter implements PropertyConverter<AttachmentType, String> {

    @Override
    public AttachmentType convertToEntityProperty(String databaseValue) {
        // valueOf throws IllegalArgumentException for any stored text that isn't exactly VIDEO,
        // PDF or IMAGE.
        return databaseValue == null ? null : AttachmentType.valueOf(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(AttachmentType entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
