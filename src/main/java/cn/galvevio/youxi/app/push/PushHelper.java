/*
 * A final class with no members, so it carries no behavior.
 */
package cn.galvevio.youxi.app.push;

public final class PushHelper {

}
