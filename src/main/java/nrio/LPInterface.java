/*
 * The owner of a form's components that MBIOPanel hands along to each of them
 * (setLPInterface); it asks nothing of its own.
 */
package nrio;

public interface LPInterface {
}
