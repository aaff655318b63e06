/*
 * The contract QQShare implements: each method starts one share, either to a single friend or to a
 * wider feed.
 */
package app.xun.share;

public interface ShareInterface {
    void share2Friend();
    void share2Circle();
}
