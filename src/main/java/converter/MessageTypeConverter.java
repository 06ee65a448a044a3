package converter;

import enums.DeliveryStatus;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a support message's DeliveryStatus as its id in an INTEGER column.
 */
public class MessageTypeConverter implements PropertyConverter<DeliveryStatus, Integer> {

    @Override
    public DeliveryStatus convertToEntityProperty(Integer databaseValue) {
        return databaseValue == null ? null : DeliveryStatus.fromId(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(DeliveryStatus entityProperty) {
        return entityProperty == null ? null : entityProperty.id;
    }
}
