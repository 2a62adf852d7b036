/*
 * Shared holder through which the car, elevator, worker and factory slots reach one another;
 * whoever creates each one fills its public field.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.factory.delivery;

import com.badlogic.gdx.utils.Array;
import com.brimetec.toiletpaperfactoryidle.gameplay.factory.slot.FactorySlot;

public class DeliveryEntities {
    public Array<FactorySlot> factorySlots = new Array<FactorySlot>();
    public Guy guy;
    public Car car;
    public Elevator elevator;
}
