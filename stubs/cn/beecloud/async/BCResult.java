// Stand-in for BeeCloud's result type (cn.beecloud.async.BCResult).
package cn.beecloud.async;

public interface BCResult {
}
