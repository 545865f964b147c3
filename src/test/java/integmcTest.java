/*
 * Tests drive the integmc applet the way its host does: a helper builds it with optional page
 * parameters through a stub, runs init, places it in an unshown Frame at 520x390 and paints it
 * into an offscreen image. Tests then set its text fields, dispatch button and mouse events,
 * repaint, and check public state such as Yf, erreur, N, the bounds and the coordinate system R.
 * Every test body runs on the AWT event thread through the registered interceptor, and the frame
 * left in cadre is disposed after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.function.DoubleUnaryOperator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;
import org.junit.jupiter.api.extension.RegisterExtension;

// Les tests menent l'applet comme le programme: init(), un Frame, les boutons et la souris, puis paint().
class integmcTest {
   /**
    * Frame holding the applet under test, set by applet() or, in demarre, found among open frames,
    * so that ferme can dispose it.
    */
   Frame cadre;

   // Chaque test tourne sur le fil AWT, comme le programme: les paint() que repaint() y confie
   // attendent la fin du test au lieu de courir en meme temps que lui.
   @RegisterExtension
   static InvocationInterceptor surAWT = new InvocationInterceptor() {
      // Runs the test body inside invokeAndWait and rethrows any failure on the JUnit thread;
      // catching it inside keeps the original assertion error instead of the
      // InvocationTargetException that invokeAndWait would wrap it in.
      public void interceptTestMethod(Invocation<Void> test, ReflectiveInvocationContext<Method> ctx,
            ExtensionContext ectx) throws Throwable {
         // One-element array lets the lambda hand the throwable out, since a captured local must
         // be effectively final.
         Throwable[] echec = new Throwable[1];
         EventQueue.invokeAndWait(() -> {
            try {test.proceed();} catch (Throwable t) {echec[0] = t;}
         });
         if (echec[0] != null) throw echec[0];
      }
   };

   @AfterEach
   void ferme() {
      if (cadre != null) cadre.dispose();
   }

   // les parametres nom=valeur, s'il y en a, viennent comme d'une page, par l'AppletStub du test
   integmc applet(String... parametres) {
      integmc m = new integmc();
      // With no parameters the applet gets no stub at all; otherwise getParameter returns the text
      // after the first matching "nom=" prefix, e.g. "a=-1" gives "-1" for a, and null for an
      // absent name.
      if (parametres.length > 0) m.setStub(new AppletStub() {
         public String getParameter(String nom) {
            for (String s : parametres)
               if (s.startsWith(nom + "=")) return s.substring(nom.length() + 1);
            return null;
         }
         public boolean isActive() {return true;}
         public URL getDocumentBase() {return null;}
         public URL getCodeBase() {return null;}
         public AppletContext getAppletContext() {return null;}
         public void appletResize(int largeur, int hauteur) {}
      });
      m.init();
      cadre = new Frame();
      cadre.setLayout(null);    // la taille de l'applet reste celle que le test donne
      cadre.add(m);
      // Makes the frame and applet displayable without showing them.
      cadre.addNotify();
      // Paint adopts the size it finds, as redimensionne checks, so this first peint sets R and Yf
      // for 520x390.
      m.setSize(520, 390);
      peint(m);
      return m;
   }

   static BufferedImage peint(integmc m) {
      BufferedImage im = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
      // Calls paint directly rather than through repaint, so the pixels can be read back from the
      // image.
      m.paint(im.getGraphics());
      return im;
   }

   static void presse(Button bouton) {
      // Delivered straight to the button, with its label as command, so the applet's listener runs
      // at once on this thread.
      bouton.dispatchEvent(new ActionEvent(bouton, ActionEvent.ACTION_PERFORMED, bouton.getLabel()));
   }

   static void souris(integmc m, int id, int x, int y) {
      m.dispatchEvent(new MouseEvent(m, id, 0, 0, x, y, 1, false));
   }

   // saisit la formule, presse Ok et verifie chaque colonne: -1 la ou f vaut NaN (non definie)
   static void verifie(integmc m, String formule, DoubleUnaryOperator f) {
      m.tf.setText(formule);
      presse(m.ok);
      peint(m);
      assertFalse(m.erreur, formule);
      for (int i = 0; i < m.R.XMAX; i++) {
         double y = f.applyAsDouble(m.R.Abs(i));
         assertEquals(Double.isNaN(y) ? -1 : m.R.Iord(y), m.Yf[i], formule + ", colonne " + i);
      }
   }

   @Test
   void demarre() {
      // main opens its own frame titled "integmc", so the test looks it up among all frames and
      // keeps it in cadre for ferme.
      integmc.main(new String[0]);
      for (Frame fr : Frame.getFrames())
         if (fr.isShowing() && fr.getTitle().equals("integmc")) cadre = fr;
      assertNotNull(cadre);
      assertEquals("4/(x^2+1)", ((integmc) cadre.getComponent(0)).tf.getText());
   }

   @Test
   void okTrace() {
      integmc m = applet();
      m.ta.setText("0.5");
      m.tb.setText("2");
      m.tc.setText("1");
      m.td.setText("3");
      verifie(m, "2*sqrt(x)", x -> 2 * Math.sqrt(x));
      assertArrayEquals(new double[] {0.5, 2, 1, 3}, new double[] {m.a, m.b, m.c, m.d});
      int i = m.R.Iabs(1.5);
      // Column of x=1.5 must be blue at its curve height Yf[i].
      assertEquals(Color.blue.getRGB(), peint(m).getRGB(i, m.Yf[i]));
      for (String faux : new String[] {"x+", "foo(x)"}) {
         m.tf.setText(faux);
         presse(m.ok);
         peint(m);
         assertTrue(m.erreur, faux);
      }
   }

   @Test
   void simule() {
      integmc m = applet();
      m.tf.setText("4/(x^2+1)");
      // Each point must count as a hit exactly when it lies below 4/(x^2+1); NN is the hit count,
      // and NN*4.0/N must land within 0.1 of pi.
      m.tN.setText("20000");
      presse(m.simul);
      peint(m);
      assertEquals(20000, m.N);
      int n = 0;
      for (int i = 0; i < m.N; i++) {
         assertEquals(m.yalea[i] < 4 / (m.xalea[i] * m.xalea[i] + 1), m.balea[i]);
         if (m.balea[i]) n++;
      }
      assertEquals(n, m.NN);
      assertEquals(Math.PI, m.NN * 4.0 / m.N, 0.1);
      // un N plus grand, accepte par le bouton du panneau, ne s'applique qu'a la simulation suivante
      m.tN.setText("30000");
      // No assertion follows: this only checks that the button and the next paint run without an
      // exception.
      presse(m.pe);
      peint(m);
   }

   @Test
   void champs() {
      integmc m = applet();
      // An untouched field gives N=1000; then "abc" for a and "-5" for N are rejected: a becomes 0
      // with its field rewritten "0.0", while N stays 1000 and its field is restored.
      presse(m.simul);
      assertEquals(1000, m.N);
      m.ta.setText("abc");
      m.tN.setText("-5");
      presse(m.simul);
      assertEquals(0, m.a);
      assertEquals(1000, m.N);
      assertEquals("0.0", m.ta.getText());
      assertEquals("1000", m.tN.getText());
   }

   @Test
   void panneau() {
      integmc m = applet();
      // Hiding panel p sets paffpan and paints (5,5) light gray; a press there shows p again,
      // clears paffpan and paints it white.
      presse(m.pe);
      assertFalse(m.p.isVisible());
      assertTrue(m.paffpan);
      assertEquals(Color.lightGray.getRGB(), peint(m).getRGB(5, 5));
      souris(m, MouseEvent.MOUSE_PRESSED, 5, 5);
      assertTrue(m.p.isVisible());
      assertFalse(m.paffpan);
      assertEquals(Color.white.getRGB(), peint(m).getRGB(5, 5));
   }

   @Test
   void glisse() {
      integmc m = applet();
      souris(m, MouseEvent.MOUSE_PRESSED, m.O.X, m.O.Y);
      souris(m, MouseEvent.MOUSE_DRAGGED, 200, 300);
      peint(m);
      souris(m, MouseEvent.MOUSE_RELEASED, 200, 300);
      assertEquals(200, m.R.X0);
      assertEquals(300, m.R.Y0);
      souris(m, MouseEvent.MOUSE_PRESSED, m.I.X, m.I.Y);
      souris(m, MouseEvent.MOUSE_DRAGGED, 450, 200);
      peint(m);
      souris(m, MouseEvent.MOUSE_RELEASED, 450, 200);
      assertEquals(250, m.R.unitex);
      assertEquals(100, m.R.unitey);
   }

   @Test
   void redimensionne() {
      integmc m = applet();
      verifie(m, "4/(x^2+1)", x -> 4 / (x * x + 1));
      // After the resize, the next paint must resize R and Yf and fill the last column, 599, from
      // its new abscissa.
      m.setSize(600, 300);
      peint(m);
      assertEquals(600, m.R.XMAX);
      assertEquals(300, m.R.YMAX);
      assertEquals(600, m.Yf.length);
      assertEquals(m.R.Iord(4 / (Math.pow(m.R.Abs(599), 2) + 1)), m.Yf[599]);
   }

   @Test
   void priorites() {
      integmc m = applet();
      // Constant formulas pin precedence and associativity: 2*3+4*5=26, 1-2+3=2 not -4, 8/4/2=1
      // not 4, and 2*3^2=18, so ^ binds before *.
      verifie(m, "2+3*4", x -> 14);
      verifie(m, "2*3+4*5", x -> 26);
      verifie(m, "1-2+3", x -> 2);
      verifie(m, "8/4/2", x -> 1);
      verifie(m, "2*3^2", x -> 18);
      verifie(m, "-x+3", x -> 3 - x);
      verifie(m, "(x+1)*(x-1)", x -> (x + 1) * (x - 1));
   }

   @Test
   void fonctions() {
      integmc m = applet();
      // Expected lambdas map rac and sqrt to square root, int to floor and ln to natural log;
      // asin, acos, ln and sqrt give NaN outside their domains, so those columns must hold -1.
      verifie(m, "abs(x)+rac(2)+exp(x)", x -> Math.abs(x) + Math.sqrt(2) + Math.exp(x));
      verifie(m, "sin(x)+cos(x)+tan(x)", x -> Math.sin(x) + Math.cos(x) + Math.tan(x));
      verifie(m, "atan(x)+int(x)+pi*e", x -> Math.atan(x) + Math.floor(x) + Math.PI * Math.E);
      verifie(m, "asin(x)+acos(x)", x -> Math.asin(x) + Math.acos(x));
      verifie(m, "ln(x)", x -> Math.log(x));
      verifie(m, "sqrt(x)", x -> Math.sqrt(x));
      verifie(m, "1/x", x -> x == 0 ? Double.NaN : 1 / x);
   }

   @Test
   void maxMin() {
      integmc m = applet();
      verifie(m, "max(5,3)+1", x -> 6);
      verifie(m, "min(1,2)+max(3,4)", x -> 5);
      verifie(m, "2*max(1,3)+1", x -> 7);
      verifie(m, "max(max(1,2),3)+1", x -> 4);
      m.ux = 20;    // x va de -8 a 18
      verifie(m, "max(x,3)", x -> Math.max(x, 3));
   }

   @Test
   void parametres() {
      // Parameter values must reach origin, units and bounds, and the bound fields show them as
      // doubles, "-1" becoming "-1.0".
      integmc m = applet("fonction=sqrt(1-x^2)", "a=-1", "b=1", "c=0", "d=1",
                         "ux=150", "uy=150", "XO=260", "YO=300");
      assertArrayEquals(new int[] {260, 300}, new int[] {m.R.X0, m.R.Y0});
      assertArrayEquals(new double[] {150, 150}, new double[] {m.R.unitex, m.R.unitey});
      assertArrayEquals(new double[] {-1, 1, 0, 1}, new double[] {m.a, m.b, m.c, m.d});
      assertArrayEquals(new String[] {"sqrt(1-x^2)", "-1.0", "1.0", "0.0", "1.0"}, new String[] {
         m.tf.getText(), m.ta.getText(), m.tb.getText(), m.tc.getText(), m.td.getText()});
      int i = m.R.Iabs(0.5);
      double x = m.R.Abs(i);
      assertEquals(m.R.Iord(Math.sqrt(1 - Math.pow(x, 2))), m.Yf[i]);
      // Disposed first because the second applet() overwrites cadre; a non-numeric ux must leave
      // unitex at 200.
      cadre.dispose();
      assertEquals(200, applet("ux=abc").R.unitex);
   }
}
