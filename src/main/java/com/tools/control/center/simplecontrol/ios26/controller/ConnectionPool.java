package com.tools.control.center.simplecontrol.ios26.controller;

/**
 * A holder the app's callbacks share; delegate is the continuation that
 * AppConfigNextActionListener resumes.
 */
public final class ConnectionPool {
    public Object delegate;
}
