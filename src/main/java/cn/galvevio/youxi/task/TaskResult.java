/*
 * Plain holder that a task fills with a status, a payload and a message.
 */
package cn.galvevio.youxi.task;

/**
 * Status 1 is success, 2 a request error and 0 (the default) any other error.
 */
public class TaskResult {
	public int status;
	public Object data;
	public String message;
}
