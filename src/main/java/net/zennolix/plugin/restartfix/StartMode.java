/*
 * Start modes named by the start-mode config key, each with its own launcher.
 */
package net.zennolix.plugin.restartfix;

public enum StartMode {
	JAR, BATCH_SHELL;
}
