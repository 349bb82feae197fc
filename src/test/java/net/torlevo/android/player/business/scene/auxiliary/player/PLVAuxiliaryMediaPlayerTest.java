/*
 * Drives PLVAuxiliaryMediaPlayer through its view model as a scene would. Binding the player to a
 * dependency scope makes that scope's PLVAuxiliaryMediaPlayerViewModel its source of targets. Each
 * advert target posted there then creates, shows or ends playback on the shared
 * PLVBaseMediaPlayerDelegate, and unbinding cuts the link. Results are read off the delegate, the
 * state registry and the render view.
 */
package net.torlevo.android.player.business.scene.auxiliary.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.pelrinex.foundationsdk.component.di.IPLVDependScope;
import com.pelrinex.foundationsdk.component.di.PLVDependManager;

import net.torlevo.android.player.business.scene.auxiliary.model.vo.PLVAdvertMediaDataSource;
import net.torlevo.android.player.business.scene.auxiliary.viewmodel.PLVAuxiliaryMediaPlayerViewModel;
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaPlayTargetContent;
import net.torlevo.android.player.business.scene.common.player.PLVBaseMediaPlayerDelegate;
import net.torlevo.android.player.core.api.PLVMediaPlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PLVAuxiliaryMediaPlayerTest {

    /**
     * Builds an auxiliary-stage target. image selects an image advert instead of a video, and the
     * loop option lets the test see that options reach the player.
     */
    private static PLVMediaPlayTargetContent advert(String url, boolean image) {
        return new PLVMediaPlayTargetContent(new PLVAdvertMediaDataSource(url, image),
                PLVMediaPlayTargetContent.Stage.AUXILIARY,
                Collections.singletonList(new PLVMediaPlayTargetContent.PlayerOption("loop", 0)));
    }

    @Test
    public void advertTargetsDriveTheInternalPlayerWhileBound() {
        PLVBaseMediaPlayerDelegate delegate = new PLVBaseMediaPlayerDelegate();
        PLVAuxiliaryMediaPlayer player = new PLVAuxiliaryMediaPlayer(delegate);
        ImageView renderView = new ImageView(RuntimeEnvironment.getApplication());
        // The view starts hidden, so the later VISIBLE check proves the image advert showed it.
        renderView.setVisibility(View.GONE);
        player.setRenderImageView(renderView);
        // The anonymous scope only serves as the key under which the view model is looked up after
        // bind.
        IPLVDependScope scope = new IPLVDependScope() {
        };

        player.getBindingHandler().bind(scope);
        // Fetched through the same scope after bind, so getBound() confirms it is the instance the
        // player is bound to.
        PLVAuxiliaryMediaPlayerViewModel viewModel =
                PLVDependManager.INSTANCE.onScope(scope).get(PLVAuxiliaryMediaPlayerViewModel.class);
        assertTrue(viewModel.getBound());

        // A video advert gets an internal player with its URL and options; the player's state
        // reaches the auxiliary player.
        viewModel.getMediaPlayTargetContent().post(advert("http://127.0.0.1/ad.mp4", false));
        assertNotNull(delegate.getInternalPlayer());
        // The state is checked straight after the post with no waiting, so the chain from target
        // to state registry must complete within post.
        assertEquals(PLVMediaPlayerState.PREPARED, player.getStateListenerRegistry().getState());
        assertTrue(delegate.getConfigStorage().getInternalPlayerOptionStorage().containsKey("loop"));

        // Finishing the advert destroys it.
        viewModel.getMediator().getOnFinishAdvertEvent().post(null);
        assertNull(delegate.getInternalPlayer());

        // An image advert is shown in the render view, without an internal player; skipping
        // finishes it.
        PLVMediaPlayTargetContent image = advert("http://127.0.0.1/ad.png", true);
        viewModel.getMediaPlayTargetContent().post(image);
        // The delegate stays empty: the video advert was already destroyed, and an image advert
        // creates no player.
        assertNull(delegate.getInternalPlayer());
        assertSame(image.getDataSource(), viewModel.getImageAdvert());
        assertEquals(View.VISIBLE, renderView.getVisibility());
        player.skip();
        // Finishing an image advert shows up only as the render view going back to GONE.
        assertEquals(View.GONE, renderView.getVisibility());

        // After unbinding, the old view model's targets reach the player no more.
        player.getBindingHandler().unbind();
        assertFalse(viewModel.getBound());
        // The delegate is still empty from the image advert, so a player appearing here would mean
        // the old view model still reaches the player.
        viewModel.getMediaPlayTargetContent().post(advert("http://127.0.0.1/ad.mp4", false));
        assertNull(delegate.getInternalPlayer());
    }
}
