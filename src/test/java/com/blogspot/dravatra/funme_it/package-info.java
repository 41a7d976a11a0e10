/** Robolectric draws with its native graphics, so animations end as their clocks say. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.blogspot.dravatra.funme_it;

import org.robolectric.annotation.GraphicsMode;
