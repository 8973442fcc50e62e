/*
 * Keeps one HomeButtonsEntity in a static field shared across the whole process.
 */
package com.renretec.manicure.entity;

public class ServerTabIconDataTransfer {
    public static HomeButtonsEntity mHomeButtonsEntity;
}
