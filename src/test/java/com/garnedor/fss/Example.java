/*
 * Runs one upload, download and delete round trip against a server named on the command line,
 * stopping early if the upload is refused.
 */
package com.garnedor.fss;

import com.garnedor.fss.model.DeleteRequest;
import com.garnedor.fss.model.DownloadRequest;
import com.garnedor.fss.model.ResponseResult;
import com.garnedor.fss.model.UploadRequest;

import java.io.File;
import java.nio.file.Files;

import org.springframework.mock.web.MockHttpServletResponse;

/**
 * README example: upload a file, download it into a servlet response and save its bytes, delete it.
 * Arguments: endpoint sysCode sysCaptcha file
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// Fewer than four arguments throws ArrayIndexOutOfBoundsException before any request is
		// made.
		FSS fss = new FSSClientBuilder().build(args[0], args[1], args[2]);

		UploadRequest uploadRequest = new UploadRequest();
		uploadRequest.setFile(new File(args[3]));
		// The key returned here names the file in both later calls.
		ResponseResult uploaded = fss.simpleUpload(uploadRequest);
		if (uploaded.getExceptionResponse() != null) {
			System.out.println("refused: " + uploaded.getExceptionResponse().getCode() + " " + uploaded.getExceptionResponse().getMessage());
			return;
		}
		System.out.println("uploaded, key " + uploaded.getKey());

		DownloadRequest downloadRequest = new DownloadRequest();
		downloadRequest.setKey(uploaded.getKey());
		// The mock response keeps the downloaded bytes and headers in memory so they can be saved
		// to a file.
		MockHttpServletResponse httpResponse = new MockHttpServletResponse();
		// The download result is not checked: on refusal nothing is written to the mock, so an
		// empty file is saved.
		fss.simpleDownload(downloadRequest, httpResponse);
		// The write fails if the target folder does not exist.
		File saved = new File("target", "downloaded-" + uploadRequest.getFile().getName());
		Files.write(saved.toPath(), httpResponse.getContentAsByteArray());
		System.out.println("downloaded " + httpResponse.getHeader("Content-Disposition") + " to " + saved);

		DeleteRequest deleteRequest = new DeleteRequest();
		deleteRequest.setKey(uploaded.getKey());
		// The delete result's error is not checked; only its key is printed.
		System.out.println("deleted, key " + fss.deleteFile(deleteRequest).getKey());
	}
}
