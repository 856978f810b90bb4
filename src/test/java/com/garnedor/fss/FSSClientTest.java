package com.garnedor.fss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnedor.fss.common.auth.DefaultCredentialProvider;
import com.garnedor.fss.internal.TokenOperation;
import com.garnedor.fss.model.DeleteRequest;
import com.garnedor.fss.model.DownloadRequest;
import com.garnedor.fss.model.ResponseResult;
import com.garnedor.fss.model.UploadRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Runs the client against the stand-in server in stubs/.
 */
class FSSClientTest {
	private static Process server;
	private static String endpoint;
	@TempDir
	Path dir;

	@BeforeAll
	static void startStandInServer() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FSSStubServer.java",
				String.valueOf(port), "demo", "secret").redirectErrorStream(true).start();
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		endpoint = "localhost:" + port;
	}

	@AfterAll
	static void stopStandInServer() {
		server.destroy();
	}

	@Test
	void wrongCaptchaGetsNoTokenSoEveryFileCallIsRefused() throws Exception {
		new FSSClientBuilder().build(endpoint, "demo", "secret").simpleUpload(upload(file("good.txt", "good")));
		FSS fss = new FSSClientBuilder().build(endpoint, "demo", "wrong");
		assertEquals("TokenInvalid", fss.simpleUpload(upload(file("a.txt", "a"))).getExceptionResponse().getCode());
		MockHttpServletResponse httpResponse = new MockHttpServletResponse();
		assertEquals("TokenInvalid", fss.simpleDownload(download("any"), httpResponse).getExceptionResponse().getCode());
		assertEquals(0, httpResponse.getContentAsByteArray().length);
		assertEquals("TokenInvalid", fss.deleteFile(delete("any")).getExceptionResponse().getCode());
	}

	@Test
	void tokenIsReusedWithinItsExpiry() {
		TokenOperation tokenOperation = new TokenOperation(new DefaultCredentialProvider("demo", "secret"));
		tokenOperation.setEndpoint(endpoint);
		String token = tokenOperation.getToken();
		assertEquals(36, token.length());
		assertEquals(token, tokenOperation.getToken());
	}

	@Test
	void uploadedFilesDownloadByteForByte() throws Exception {
		FSS fss = new FSSClientBuilder().build(endpoint, "demo", "secret");
		String first = fss.simpleUpload(upload(file("first.txt", "first file"))).getKey();
		String second = fss.simpleUpload(upload(file("second.bin", "\u0000\u00ff second"))).getKey();
		assertNotEquals(first, second);
		assertDownloads(fss, first, "first.txt");
		assertDownloads(fss, second, "second.bin");
	}

	@Test
	void deleteRemovesOnlyThatFileAndOnlyOnce() throws Exception {
		FSS fss = new FSSClientBuilder().build(endpoint, "demo", "secret");
		String gone = fss.simpleUpload(upload(file("gone.txt", "gone"))).getKey();
		String kept = fss.simpleUpload(upload(file("kept.txt", "kept"))).getKey();
		ResponseResult deleted = fss.deleteFile(delete(gone));
		assertEquals(gone, deleted.getKey());
		assertNull(deleted.getExceptionResponse());
		MockHttpServletResponse httpResponse = new MockHttpServletResponse();
		assertEquals("NoSuchKey", fss.simpleDownload(download(gone), httpResponse).getExceptionResponse().getCode());
		assertEquals(0, httpResponse.getContentAsByteArray().length);
		assertDownloads(fss, kept, "kept.txt");
		assertEquals("NoSuchKey", fss.deleteFile(delete(gone)).getExceptionResponse().getCode());
	}

	@Test
	void missingFileIsNotSent() throws Exception {
		FSS fss = new FSSClientBuilder().build(endpoint, "demo", "secret");
		ResponseResult result = fss.simpleUpload(upload(dir.resolve("missing.txt").toFile()));
		assertEquals("FileNotFound", result.getExceptionResponse().getCode());
		assertNull(result.getKey());
	}

	private void assertDownloads(FSS fss, String key, String name) throws Exception {
		MockHttpServletResponse httpResponse = new MockHttpServletResponse();
		ResponseResult result = fss.simpleDownload(download(key), httpResponse);
		assertEquals(key, result.getKey());
		assertArrayEquals(Files.readAllBytes(dir.resolve(name)), httpResponse.getContentAsByteArray());
		assertTrue(httpResponse.getHeader("Content-Disposition").contains(name));
	}

	private File file(String name, String content) throws Exception {
		return Files.write(dir.resolve(name), content.getBytes("UTF-8")).toFile();
	}

	private static UploadRequest upload(File file) {
		UploadRequest request = new UploadRequest();
		request.setFile(file);
		return request;
	}

	private static DownloadRequest download(String key) {
		DownloadRequest request = new DownloadRequest();
		request.setKey(key);
		return request;
	}

	private static DeleteRequest delete(String key) {
		DeleteRequest request = new DeleteRequest();
		request.setKey(key);
		return request;
	}
}
