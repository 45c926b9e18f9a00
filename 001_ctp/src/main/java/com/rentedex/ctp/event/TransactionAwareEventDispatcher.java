package com.rentedex.ctp.event;

import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * A specialized version of the EventDispatcher class which is aware of the fact transactions are in place.
 * This class will execute an event only after the transaction is committed (if transactions are in place).
 */
class TransactionAwareEventDispatcher {

    /**
     * Fire the event, but executing it after the transaction is committed -- if exists. 
     */
    public static void fireEvent(final Event event) {
        if (TransactionSynchronizationManager.isActualTransactionActive()) {
            TransactionSynchronizationManager.registerSynchronization(
                new TransactionSynchronizationAdapter() {
                    @Override
                    public void afterCommit() {
                        EventDispatcher.fireEvent(event);
                    }
                }
            );
        }
        else {
            EventDispatcher.fireEvent(event);
        }
    }
    
}
