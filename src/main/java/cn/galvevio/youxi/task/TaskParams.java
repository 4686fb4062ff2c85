/*
 * Empty parameter type; GenericTask passes it to AsyncTask but never reads it.
 */
package cn.galvevio.youxi.task;

public class TaskParams {
}
